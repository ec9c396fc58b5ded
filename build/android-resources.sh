#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) after the AAR and apklib dependencies are copied to
# target/libs: puts the AARs' classes on the class paths, readies the apklib's sources, links all
# resources with Debian's aapt into R sources and a resources apk, and tells Robolectric where
# they are.
set -euo pipefail
cd "$(dirname "$0")/.."
libs=target/libs
res=(-S src/main/res)
packages=()
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r

for aar in "$libs"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case $(basename "$dir") in
        # Brought by Robolectric for the tests only.
        monitor-*|espresso-idling-resource-*) unzip -qo "$dir/classes.jar" -d target/test-classes; continue ;;
        *) unzip -qo "$dir/classes.jar" -d target/classes ;;
    esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

# The apklib was written for the old support ViewPager.
vpi=$libs/viewpagerindicator
rm -rf "$vpi" && unzip -qo "$libs"/library-*.apklib -d "$vpi" -x 'libs/*'
sed -i -e 's/android\.support\.v4\.view\.\(ViewPager\|PagerAdapter\)/androidx.viewpager.widget.\1/' \
       -e 's/android\.support\.v4\.view\./androidx.core.view./' "$vpi"/src/com/viewpagerindicator/*.java
# Its private helper would hide the framework's protected method of the same name.
sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' "$vpi"/src/com/viewpagerindicator/IcsLinearLayout.java
res+=(-S "$vpi/res")
packages+=(com.viewpagerindicator)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J target/generated-sources/r -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvevik.lickjungle.guitarguide
PROPERTIES
