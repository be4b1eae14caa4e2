#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class path) and links the app's
# and the libraries' resources with aapt: R classes for every package, and the resources apk
# that Robolectric loads. Usage: resources.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
base=$1 out=$2
work=$out/aars
rm -rf "$work" "$out/generated-sources/r"
mkdir -p "$work" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(-S "$base/src/main/res") pkgs=()
unpack() { # AAR list file, classes dir, link its resources (yes/no)
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$work/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" 
    done
    [ "$3" = yes ] && [ -d "$dir/res" ] || continue
    # aapt v1 cannot read some aapt2-era forms: rewrite them in the unpacked copy.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" name="\1">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  done
}
unpack "$out/aars-main.txt" "$out/classes" yes
unpack "$out/aars-test.txt" "$out/test-classes" no
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/generated-sources/r" -F "$out/app-res.apk"
