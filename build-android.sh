#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks each AAR that copy-dependencies put in
# target/aars, puts its classes on the class path, and makes R and the resource package with aapt.
set -euo pipefail
target=$1
framework=$2
app_packages="com.ralvirix.agenda:com.ralvirix.camera:com.ralvirix.camera_v2:com.ralvirix.chat:com.ralvirix.interactivo:com.ralvirix.interactivo_v2:com.ralvirix.peoples:com.ralvirix.social:com.ralvirix.team:com.ralvirix.upload_media"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"
res_args=(-S src/main/res)
packages=$app_packages
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  classes="$target/classes"
  case $name in androidx.test.*) classes="$target/test-classes" ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
  done
  [ "$classes" = "$target/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
