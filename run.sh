#!/bin/bash
# Starts Supply Chain Twin on Equinox from the Maven-built bundles (builds them first when missing or older than the sources).
# It does the native launcher's part: sets eclipse.launcher.name, passes on the arguments kept in run/<name>.ini
# (SetLanguageHandler writes "-nl <locale>" there; lines after -vmargs go to the JVM) and starts again on exit code 23.
# It starts the stand-in licence and map tile servers (stubs/licenseserver, stubs/tileserver) and points the program
# at them, and runs under xvfb-run when there is no display. Extra arguments go to Equinox, e.g. ./run.sh -nl ru
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
if [ -z "$DISPLAY" ] && [ -z "$WAYLAND_DISPLAY" ]; then
	exec env GSETTINGS_BACKEND=memory xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"
fi
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
JAVA=$JAVA_HOME/bin/java
NAME=SupplyChainTwin
APP=$HERE/com.quanotec.supplychaintwin.application/target
RUN=${SCTWIN_RUN:-$HERE/run} # another folder lets several copies run at once

jar=$(ls $APP/com.quanotec.supplychaintwin.application-*.jar 2>/dev/null | head -1)
if [ -z "$jar" ] || [ -n "$(find $HERE -path $HERE/.git -prune -o -path $RUN -prune -o -path '*/target' -prune -o -newer "$jar" -type f \( -name '*.java' -o -name '*.xml' -o -name '*.e4xmi' -o -name '*.MF' -o -name '*.properties' -o -name '*.png' -o -name '*.txt' \) -print -quit)" ]; then
	(cd $HERE && mvn -B -q install -DskipTests)
	jar=$(ls $APP/com.quanotec.supplychaintwin.application-*.jar | head -1)
fi

rm -rf $RUN/plugins $RUN/configuration/org.eclipse.osgi # the settings the program keeps in configuration/.settings stay
mkdir -p $RUN/plugins $RUN/configuration
cp $APP/plugins/*.jar $jar $RUN/plugins/
bundles=""
for n in $(cd $RUN/plugins && ls *.jar | sort); do
	case $n in
		org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue ;; # the framework and its launcher
		org.apache.felix.scr-*|org.apache.aries.spifly.dynamic.bundle-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s="@2:start" ;;
		org.eclipse.core.runtime-*|com.quanotec.platform.*) s="@start" ;; # core.runtime runs the application; the platform activators register services
		*) s="" ;;
	esac
	bundles="$bundles${bundles:+,}reference\\:file\\:$n$s"
done
cat > $RUN/configuration/config.ini <<CFG
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
osgi.clean=true
eclipse.product=com.quanotec.supplychaintwin.application.product
CFG

freeport() { python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
licenceport=$(freeport) tileport=$(freeport)
$JAVA $HERE/stubs/licenseserver/LicenseServer.java $licenceport &
servers=$!
$JAVA $HERE/stubs/tileserver/TileServer.java $tileport > /dev/null &
servers="$servers $!"
trap 'kill $servers 2>/dev/null' EXIT

cd $RUN
while true; do
	args=() vmargs=() vm=
	if [ -f $NAME.ini ]; then
		while IFS= read -r line || [ -n "$line" ]; do
			line=${line%$'\r'}
			[ -z "$line" ] && continue
			if [ "$line" = -vmargs ]; then vm=1; elif [ -n "$vm" ]; then vmargs+=("$line"); else args+=("$line"); fi
		done < $NAME.ini
	fi
	set +e
	# the JVM arguments of the .ini come first: they cannot point the licence check elsewhere
	$JAVA "${vmargs[@]}" --enable-native-access=ALL-UNNAMED -Declipse.launcher.name=$NAME \
		-Dosgi.framework=file:$(ls $RUN/plugins/org.eclipse.osgi-[0-9]*.jar) \
		-Dcom.quanotec.licensemanager.servers=http://127.0.0.1:$licenceport -Dsctwin.tile.url="http://127.0.0.1:$tileport/{z}/{x}/{y}.png" \
		-jar $RUN/plugins/org.eclipse.equinox.launcher-*.jar -configuration $RUN/configuration -data $RUN/workspace \
		-consoleLog "${args[@]}" "$@"
	rc=$?
	set -e
	[ $rc -eq 23 ] || exit $rc
done
