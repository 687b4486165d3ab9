#!/usr/bin/env bash
# Unpacks the AARs that Maven lists ($1, colon separated) into target/classes, then makes R.java and
# target/app.ap_ (resources, manifest and assets, which Robolectric reads) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
out=target/app.ap_
if [ -f "$out" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml -newer "$out" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf target/aar && mkdir -p target/aar target/classes target/generated-sources/r
res=() pkgs=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -J target/generated-sources/r -F "$out"
# aapt 1 refuses the assets' Korean file names, so jar adds them.
if [ -d src/main/assets ]; then LC_ALL=C.UTF-8 jar -u -f "$out" -C src/main assets; fi
