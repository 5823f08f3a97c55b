#!/bin/bash
# Starts the Eclipse IDE with the ENOVIA DMC plug-in, once `mvn -B verify` (or `mvn -B package`) has built it.
#   ./run.sh [WORKSPACE]  the IDE on WORKSPACE (target/workspace when none is given)
#   ./run.sh test         the IDE on a fresh workspace with the test fragment; exits with the tests' status
# JAVA_OPTS is passed to the JVM, e.g. JAVA_OPTS=-Dcom.lanvebex.caa.server=/opt/CAAServer
set -e
cd "$(dirname "$0")"
top=$PWD
eclipse=$top/target/eclipse

# org.apache.batik.css: Maven Central has only plain jars, so a folder bundle wraps them
facade=$eclipse/org.apache.batik.css
rm -rf "$facade"
mkdir -p "$facade/META-INF"
cp "$eclipse"/batik/*.jar "$facade"
cd "$facade"
{
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n'
	printf 'Bundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.17.0\n'
	printf 'Bundle-ClassPath: .,\n'
	ls *.jar | sed 's/^/ /; $!s/$/,/'
	printf 'Export-Package: \n'
	for jar in *.jar; do jar tf "$jar"; done | sed -n 's|/[^/]*\.class$||p' | sort -u | tr / . |
		sed 's/^org\.w3c\.css\.sac\(\.helpers\)\?$/&;version="1.3.0"/; s/^/ /; $!s/$/,/'
} > META-INF/MANIFEST.MF
cd "$top"

if [ "$1" = test ]; then
	workspace=$top/target/test-workspace
	rm -rf "$workspace"
	extra="$eclipse/test/*.jar $top/target/test-classes"
else
	workspace=${1:-$top/target/workspace}
fi
bundles=
for bundle in "$eclipse"/plugins/*.jar "$facade" "$top"/target/com.lanvebex.ENOVIADmcPlugIn-*.jar $extra; do
	case ${bundle##*/} in
		org.eclipse.osgi-*) continue ;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) level=@2:start ;;
		org.eclipse.core.runtime-*) level=@start ;;
		*) level= ;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$bundle$level
done
configuration=$top/target/configuration
mkdir -p "$configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\n' \
	"$bundles" > "$configuration/config.ini"
exec java $JAVA_OPTS -cp "$(ls "$eclipse"/plugins/org.eclipse.osgi-*.jar)" org.eclipse.core.runtime.adaptor.EclipseStarter \
	-configuration "$configuration" -data "$workspace" -consoleLog -clean
