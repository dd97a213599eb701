#!/usr/bin/env bash
# Stand-in for the SMTP server, for sending by hand: GreenMail standalone (the served package
# com.icegreen:greenmail-standalone) on 127.0.0.1, port $1 (default 3025). Any sender and receiver
# are accepted; the console shows each SMTP conversation, the received message's lines after "C: data".
set -euo pipefail
cd "$(dirname "$0")/.."
jar=target/stubs/greenmail-standalone-1.6.15.jar
[ -f "$jar" ] || mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target/stubs
exec java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port="${1:-3025}" -Dgreenmail.verbose -jar "$jar"
