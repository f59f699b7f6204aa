#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes
# (androidx.test's to target/test-classes), their res/ to aapt. aapt writes R.java for the app
# and every AAR package to target/generated-sources/r, and the packaged resources to
# target/resources.ap_, which Robolectric loads.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-unpacked
mkdir -p target/aar-unpacked target/classes target/test-classes target/generated-sources/r
res=""
packages=""
for aar in target/aar/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    */androidx.test.*) classes=target/test-classes ;;
    *) classes=target/classes ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages#:}" -J target/generated-sources/r -F target/resources.ap_
