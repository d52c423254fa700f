#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and builds R and the resources apk with Debian's aapt.
# Usage: android-resources.sh <build dir>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$fw" ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

unpack() { # <aar dir> <classes dir> <skip dir or ''>
  local src=$1 classes=$2 skip=$3 aar name dir
  mkdir -p "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -n "$skip" ] && [ -e "$skip/$name.aar" ] && continue
    dir=$out/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e 's#<attr\s+format="[^"]*"\s+name="(android:[^"]*)"#<attr name="$1"#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$classes"; done
    echo "$name" >> "$out/aar-unpacked/.list-$(basename "$classes")"
  done
}

mkdir -p "$out/aar-unpacked"
rm -f "$out"/aar-unpacked/.list-*
unpack "$out/aar/main" "$out/classes" ''
unpack "$out/aar/test" "$out/test-classes" "$out/aar/main"

res_args=() pkgs=()
while read -r name; do
  dir=$out/aar-unpacked/$name
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$out/aar-unpacked/.list-classes"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

mkdir -p "$out/generated-sources/aapt" "$root/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -J "$out/generated-sources/aapt" --custom-package ixvelio.app.remove --extra-packages "$extra" \
  -F "$out/resources.ap_"

cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=ixvelio.app.remove
PROPS
