#!/usr/bin/env bash
# Run by the build in target/: puts each AAR's classes on the class path, then Debian's aapt makes R
# and the resource APK that Robolectric reads (found through test_config.properties).
set -e
mkdir -p aar gen classes test-classes/com/android/tools
S= P=
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../../$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd classes && jar xf "../$j"); fi
  done
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    # aapt v1 takes ids in values files only as <item type="id" .../>
    grep -rl '<id name' "$d/res" | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g'
  fi
  P="$P:$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages "${P#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belratec.ignitedaspirant\n' \
  "$PWD/resources.ap_" "$PWD/../src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
