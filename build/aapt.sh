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
# Each version in First.array_versions without its own text gets copies of the sample text as a
# placeholder: NIV성경's for the English versions, 개역개정판's for the Korean ones.
rm -rf target/placeholder && mkdir -p target/placeholder/assets
for version in $(sed -n '/array_versions=/,/};/p' src/main/java/quavivo/offline_bible_new_30/First.java | grep -o '"[^"]*"' | tr -d '"'); do
  [ -f "src/main/assets/${version}1.txt" ] && continue
  case $version in [A-Z]*) sample=NIV성경 ;; *) sample=개역개정판 ;; esac
  for n in 1 2 3 4 5 6 7; do cp "src/main/assets/$sample$n.txt" "target/placeholder/assets/$version$n.txt"; done
done
LC_ALL=C.UTF-8 jar -u -f "$out" -C target/placeholder assets
