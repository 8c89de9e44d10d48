#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes in
# target/aar-classes, links the app's resources with theirs through Debian's aapt (R classes and
# target/resources.ap_), and writes the config that tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
target="$base/target"
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$target"
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.seldedor.android
CONF
# Nothing to do when the linked resources are newer than the app's resources and the AARs.
if [ -f resources.ap_ ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" aars -newer resources.ap_ | head -1)" ]; then
  exit 0
fi
rm -rf aar aar-classes generated-sources/r
mkdir -p aar aar-classes generated-sources/r
res_args=()
packages=()
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$name"
  for jar in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d aar-classes
  done
  if [ -d "aar/$name/res" ] && [ -n "$(ls -A "aar/$name/res")" ]; then
    # aapt (v1) reads neither a format on an android: attribute reference nor the <id> tag.
    find "aar/$name/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "aar/$name/res")
    packages+=("$(grep -o 'package="[^"]*"' "aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -A "$base/src/main/assets" -I "$framework" --extra-packages "$extra" \
  -J generated-sources/r -F resources.ap_
