#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links their resources with Debian's aapt, so that
# Robolectric can run an AppCompatActivity with a real Theme.AppCompat (see README.md).
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes test-classes/com/android/tools
res=() pkgs=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    [ -d "$dir/res" ] || continue
    # aapt v1 reads framework-res of API 29: no <id name>, no android:lStar
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
manifest=$PWD/../example/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d test-classes $(find gen -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$manifest" "$PWD/resources.ap_" com.valdano.intent.sdk.example > test-classes/com/android/tools/test_config.properties
