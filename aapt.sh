#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars-*.txt) and makes R and target/resources.ap_
# with Debian's aapt, then tells Robolectric where they lie (test_config.properties).
set -eu
cd target
rm -rf aar
mkdir -p aar classes test-classes/com/android/tools generated-sources/aapt
res= pkgs=
for list in main test; do
  out=classes; [ $list = test ] && out=test-classes
  for a in $(tr : ' ' < aars-$list.txt); do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    if [ -d "$d/res" ]; then
      # aapt1 does not know aapt2's <id name="x"/>.
      find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item name="\1" type="id"\/>/g' {} +
      res="$res -S $d/res"
    fi
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -A ../src/main/assets \
  --extra-packages "${pkgs#:}" -J generated-sources/aapt -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.tallevia.naturalwallpaper
END
