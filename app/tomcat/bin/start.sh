#!/bin/sh
# Tomcat's start script, for the Tomcat stand-in stubs.tomcat.TomcatStandIn (stubs/): starts it
# in the background on this Tomcat folder, its output in logs/catalina.out. Its classes:
# $STANDIN_CLASSPATH, else the project's build (target/classes beside the working folder app/).
CATALINA_BASE=$(cd "$(dirname "$0")/.." && pwd)
CP=${STANDIN_CLASSPATH:-$CATALINA_BASE/../../target/classes}
mkdir -p "$CATALINA_BASE/logs"
nohup java -cp "$CP" stubs.tomcat.TomcatStandIn start "$CATALINA_BASE" >>"$CATALINA_BASE/logs/catalina.out" 2>&1 &
