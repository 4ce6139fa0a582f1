#!/usr/bin/env bash
# Unpacks each AAR listed in $1 (a path list from dependency:build-classpath) under $2/aar/,
# puts its classes (classes.jar and libs/*.jar) into $2/classes, patches its res/ for aapt v1
# and lists the res dirs in $2/aar-res-dirs.txt (Maven order).
set -euo pipefail
list=$1; target=$2
mkdir -p "$target/aar" "$target/classes"
: > "$target/aar-res-dirs.txt"
[ -s "$list" ] || exit 0
tr ':' '\n' < "$list" | while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*/module-info.class'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1: <id name=x/> is no item; android: attr references take no format; an @id used before its @+id fails.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    echo "$dir/res" >> "$target/aar-res-dirs.txt"
  fi
done
