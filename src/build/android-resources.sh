#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and
# surefire see them, and has aapt make R (app + each AAR package) and target/resources.ap_.
set -e
FRAMEWORK_RES="$1"
T="${2:-target}"
mkdir -p "$T"
T=$(cd "$T" && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES_ARGS=""
PACKAGES=""
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$T/classes" && jar xf "$jar")
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS="$RES_ARGS -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    PACKAGES="${PACKAGES:+$PACKAGES:}$pkg"
  fi
done
rm -rf $T/classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS -A src/main/assets -I "$FRAMEWORK_RES" -F $T/resources.ap_ --extra-packages "$PACKAGES"
