#!/bin/bash
# Makes R.java and the linked resources (target/resources.ap_) with Debian's aapt2,
# from src/main/res and each unpacked AAR's res/, and tells Robolectric where they are.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf $T/res-compiled $GEN
mkdir -p $T/res-compiled $GEN $T/test-classes/com/android/tools $T/classes
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$OLDPWD/$d/classes.jar")
  fi
done
LIBS=()
EXTRA=com.gxd.f2byo.h40vd:com.gxd.period.tracker:com.iBookStar:com.qq.e:com.zhihu.matisse
EXTRA=$EXTRA:com.haibin.calendarview  # R of the CalendarView stand-in (stubs/), for its layout attributes
for aar in $T/aar/*/; do
  name=$(basename "$aar")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  EXTRA=$EXTRA:$pkg
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o $T/res-compiled/$name.zip
    LIBS+=(-R $T/res-compiled/$name.zip)
  fi
done
APP=()
if [ -d src/main/res ]; then
  aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip
  APP=(-R $T/res-compiled/app.zip)
fi
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --java $GEN --auto-add-overlay "${LIBS[@]}" "${APP[@]}" --extra-packages $EXTRA
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.melnelin.qcf.mjhz
PROPS
