#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run in generate-sources: the AARs' classes and
# resources, aapt's R classes and resource package (read by Robolectric through
# test_config.properties), the C stand-in of the room engine's native library, and the TLS files of
# the server stand-in.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-x" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools" "$target/native" "$target/server"

rm -rf "$target/aar-x"
res_args=(-S "$base/src/main/res" -S "$base/stubs/res")
packages=com.tencent.qcloud.tuikit.tuiconversationgroupplugin:com.tencent.qcloud.tuikit.tuiconversationmarkplugin
packages+=:com.tencent.qcloud.tuicore:com.tencent.qcloud.tuikit.timcommon
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-x/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

# Robolectric's own AARs: their classes for the tests, their resources left out.
for aar in "$target"/aar-test/*.aar; do
    if [ ! -f "$target/aar/$(basename "$aar")" ]; then
        unzip -q -o -p "$aar" classes.jar > "$target/aar-x/test.jar"
        unzip -q -o "$target/aar-x/test.jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || true
    fi
done

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.tencent.qcloud.tim.demo
PROPS

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libtuiroomengine.so" "$base"/stubs/native/*.c

if [ ! -f "$target/server/trust.p12" ]; then
    keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
        -ext SAN=dns:api.example -storetype PKCS12 -keystore "$target/server/server.p12" \
        -storepass changeit -keypass changeit
    keytool -exportcert -alias api -keystore "$target/server/server.p12" -storepass changeit \
        -file "$target/server/api.cer"
    keytool -importcert -noprompt -alias api -file "$target/server/api.cer" -storetype PKCS12 \
        -keystore "$target/server/trust.p12" -storepass changeit
fi
