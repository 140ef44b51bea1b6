// Stand-in for Firebase Realtime Database (not served here): the value a transaction may change.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(value, valueType);
    }

    public void setValue(Object value) {
        this.value = Values.toTree(value);
    }
}
