#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt (v1) over this project's and the libraries'
# resources, writing R.java for every package and the resource package Robolectric reads.
# Args: <target dir> <runtime AAR paths, ':'-separated> <test AAR paths, ':'-separated>
set -euo pipefail
target=$1; runtime=${2:-}; all=${3:-}
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; gen=$target/generated-sources/aapt; out=$target/aapt
mkdir -p "$aars" "$gen" "$out" "$target/classes" "$target/test-classes"
res_args=(); pkgs=(com.bravodex.meetingui com.ixrodor.meeting)
IFS=: read -r -a run_list <<< "$runtime"
IFS=: read -r -a all_list <<< "$all"
for aar in "${all_list[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$aars/$name
  test_only=1
  for r in "${run_list[@]}"; do [ "$r" = "$aar" ] && test_only=0; done
  dest=$target/classes; [ $test_only = 1 ] && dest=$target/test-classes
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
      case $name in material-*) find "$dir/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g';; esac
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" 
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ $test_only = 0 ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
manifest=$base/src/main/AndroidManifest.xml
stamp=$out/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find "$manifest" "$base/src/main/res" "$base/src/main/assets" "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
mkdir -p "$base/src/main/assets"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$stamp.tmp"
mv "$stamp.tmp" "$stamp"
