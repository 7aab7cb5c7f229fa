#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the classpath (test-only ones apart, in
# target/test-aar-classes, so that surefire does not scan them for tests) and makes R and
# target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-aar-classes $T/test-classes $T/generated-sources/r $T/aars/x $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aars/x/$name
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  dest=$T/test-aar-classes
  if [ -f "$T/aars/main/$name.aar" ]; then
    dest=$T/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalledex.tis.vivaansolar
PROPS
