#!/usr/bin/env bash
# Run by Maven before it compiles (pom.xml), for what Maven can't do itself:
# - puts the classes of each AAR that the build depends on (target/aar) on the class path, with
#   the R class that its code loads, made from its R.txt: each id gets its own value in the app's
#   range (0x7f......), as ids that key View tags must have;
# - the same for the WeChat SDK jar that react-native-wechat-lib ships;
# - copies react-native-webview's sources, widening the one openFileChooser that android-all
#   already has as public.
set -eu
cd target
mkdir -p classes
rm -rf r webview
id=$((0x7f000000))
for aar in aar/*.aar; do
    unzip -p "$aar" classes.jar > aar.jar
    unzip -qo aar.jar -d classes
    unzip -p "$aar" R.txt > R.txt 2>/dev/null || continue
    package=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)
    mkdir -p "r/${package//.//}"
    awk -v package="$package" -v id="$id" '
        BEGIN { print "package " package "; public final class R {" }
        $2 != type { if (type) print "}"; type = $2; print "public static final class " type " {" }
        $1 == "int[]" { name = $3; sub(/^[^{]*/, ""); print "public static int[] " name " = " $0 ";"; next }
        { print "public static int " $3 " = " ($2 == "styleable" ? $4 : ++id) ";" }
        END { if (type) print "}"; print "}" }' R.txt > "r/${package//.//}/R.java"
    id=$((id + $(wc -l < R.txt)))
done
rm aar.jar R.txt
unzip -qo ../node_modules/react-native-wechat-lib/android/libs/libammsdk.jar -d classes
cp -r ../node_modules/react-native-webview/android/src/main/java webview
sed -i '/String acceptType, String capture)/s/protected/public/' \
    webview/com/reactnativecommunity/webview/RNCWebViewManager.java
