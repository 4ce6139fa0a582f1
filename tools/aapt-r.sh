#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt v1 against the API 29 framework:
# target/resources.ap_, R.java for the app package and every other R package the code imports (final ids),
# trimmed R classes for the AAR packages (tools/LibR.java), and Robolectric's test_config.properties.
# Usage: aapt-r.sh <root> <app target dir> <android-libs target dir>
set -euo pipefail
root=$1; target=$2; libs=$3
pkg=fr.mivaro.lapostemobile
extra=com.calvitro.mobile.lib.commerce:com.training.lpmcv3library:fr.mivaro.mcommercelib:io.uad.lapostearlib
for p in api ccu colissimo config deliverycolissimo formaddress localisateur lrmobile newsuivi ui utils; do extra=$extra:$pkg.$p; done
staged=$target/res-staged; gen=$target/generated-sources/r
rm -rf "$staged" "$gen" "$target/r-txt"; mkdir -p "$staged" "$gen" "$target/r-txt" "$target/test-config/com/android/tools"
cp -r "$root/src/main/res/." "$staged/"
# aapt v1 has no navigation type: graphs go in as xml, R gets a navigation class below.
navs=""
for d in "$staged"/navigation*; do
  [ -d "$d" ] || continue
  x="$staged/xml${d#$staged/navigation}"; mkdir -p "$x"
  for f in "$d"/*.xml; do navs="$navs $(basename "$f" .xml)"; mv "$f" "$x/"; done
  rmdir "$d"
done
find "$staged" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g; s/\@navigation\//\@xml\//g' {} +
args=()
while read -r d; do args+=(-S "$d"); done < "$libs/aar-res-dirs.txt"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$staged" "${args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" --output-text-symbols "$target/r-txt" -F "$target/resources.ap_"
if [ -n "$navs" ]; then
  for r in $(find "$gen" -name R.java); do
    body=""
    for n in $navs; do body="$body        public static final int $n = $(grep -m1 -E "^int xml $n " "$target/r-txt/R.txt" | awk '{print $4}');"$'\n'; done
    perl -0pi -e 's/\}\s*$//' "$r"
    printf '    public static final class navigation {\n%s    }\n}\n' "$body" >> "$r"
  done
fi
java "$root/tools/LibR.java" "$target/r-txt/R.txt" "$libs/aar" "$gen" "$pkg:$extra"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
