# Unpacks the AARs in target/aar into target/classes; aapt makes R and res.apk from their res/.
set -e
cd target; mkdir -p r
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J r -F res.apk
javac -d classes $(find r -name '*.java')
