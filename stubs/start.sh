#!/usr/bin/env bash
# Starts every stand-in the tests need on 127.0.0.1 (MariaDB, the daytime clock, the address
# service) and waits until they listen. The README's test line and .ci/run call it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/mariadb.sh
(: </dev/tcp/127.0.0.1/13013) 2>/dev/null || java stubs/Daytime.java 13013 >/tmp/daytime.log 2>&1 &
(: </dev/tcp/127.0.0.1/18080) 2>/dev/null || java stubs/AddressService.java 18080 src/test/resources/schemas >/tmp/address-service.log 2>&1 &
for port in 13013 18080; do
  for i in $(seq 1 60); do (: </dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 1; done
done
