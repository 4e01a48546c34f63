#!/usr/bin/env bash
# The resource step, run by Maven before compiling. It unpacks the AARs that maven-dependency-plugin
# copied to target/aar, puts their classes in target/classes (test-scoped ones in
# target/test-classes), makes the fixes that aapt1 needs in the libraries' resources, packages the
# app's and the libraries' resources with the assets into target/app.ap_ and compiles each library
# package's R class. The app's own R is the committed R.java.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-unpacked $t/r-gen
mkdir -p $t/aar-unpacked $t/r-gen $t/classes $t/test-classes
res=()
pkgs=()
for aar in $t/aar/*/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    [[ $aar == $t/aar/test/* ]] && out=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ -d "$dir/res" ] || continue
    rm -rf "$dir"/res/*-v31
    # A material <macro> is put at its @macro/ uses; a <dimen> holding a % becomes a fraction.
    cat "$dir"/res/values/*.xml >"$dir/defs.xml" 2>/dev/null || true
    find "$dir/res" -name '*.xml' -print0 | DEFS=$dir/defs.xml xargs -0 -r perl -0pi -e '
        BEGIN { local $/; open my $h, "<", $ENV{DEFS}; my $x = <$h>;
            $m{$1} = $2 while $x =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g;
            $p{$1} = 1 while $x =~ /<dimen name="([^"]+)">[^<]*%<\/dimen>/g; }
        s/\@macro\/([\w.]+)/$m{$1}/g;
        s/[ \t]*<macro name="[^"]+">[^<]*<\/macro>\n//g;
        s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="fraction" name="$1">$2<\/item>/g;
        s/\@dimen\/([\w.]+)/$p{$1} ? "\@fraction\/$1" : "\@dimen\/$1"/ge;
        s/<id name=/<item type="id" name=/g;
        s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:)/<attr $1/g;'
    find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
    res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F $t/app.ap_ -m -J $t/r-gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm $t/r-gen/com/lorbenia/s123/R.java
find $t/r-gen -name R.java -print0 | xargs -0 javac -nowarn -d $t/classes
