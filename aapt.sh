#!/bin/sh
# Unpack AARs (copied to target/aars by maven-dependency-plugin), put their jars into
# target/classes, and compile all resources with aapt into R.java + resources.ap_ (R also for
# com.daldavel.browser, whose classes use an unqualified R).
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes/com/android/tools
RES="-S src/main/res"; PKGS=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar)
  unzip -qo $f 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d $d 2>/dev/null || true
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  if [ -d $d/res ]; then
    RES="$RES -S $d/res"
    # aapt2-isms that aapt 1 rejects: <id> shorthand, format= on android: attrs in styleables,
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    # forward @id references in layouts
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  if [ -d $d/res ] || [ -s $d/R.txt ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW $RES \
  --extra-packages com.daldavel.browser:${PKGS#:} -J $T/r -F $T/resources.ap_
# Robolectric (binary resources) only needs the .ap_; the manifest is read from it
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
