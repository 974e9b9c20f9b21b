#!/bin/sh
# Tomcat's start script, for the Tomcat stand-in stubs.tomcat.TomcatStandIn (stubs/): starts it
# in the background on this Tomcat folder. Its classes: $STANDIN_CLASSPATH, else the project's
# build (target/classes beside the working folder app/).
CATALINA_BASE=$(cd "$(dirname "$0")/.." && pwd)
CP=${STANDIN_CLASSPATH:-$CATALINA_BASE/../../target/classes}
nohup java -cp "$CP" stubs.tomcat.TomcatStandIn start "$CATALINA_BASE" >/dev/null 2>&1 &
