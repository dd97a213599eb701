#!/usr/bin/env bash
# Stand-in for the SQL Server (and the server behind the Oracle stand-in): MariaDB from Debian's
# packages on 127.0.0.1:3306, with the database dbo and the user test/test.
# Installs the server when missing, starts it when not running; safe to run again.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin --protocol=socket ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  # No STRICT_TRANS_TABLES: BaseLog writes its date as US text, which MariaDB then reads as zero.
  /usr/sbin/mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 \
    --sql-mode=NO_ENGINE_SUBSTITUTION >/tmp/mariadb.log 2>&1 &
  for i in $(seq 1 60); do
    mariadb-admin --protocol=socket ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mariadb --protocol=socket -e "CREATE DATABASE IF NOT EXISTS dbo;
  CREATE USER IF NOT EXISTS 'test'@'127.0.0.1' IDENTIFIED BY 'test';
  CREATE USER IF NOT EXISTS 'test'@'localhost' IDENTIFIED BY 'test';
  GRANT ALL ON *.* TO 'test'@'127.0.0.1'; GRANT ALL ON *.* TO 'test'@'localhost';"
