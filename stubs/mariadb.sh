#!/bin/sh
# Installs MariaDB from Debian's packages when missing, starts it, and creates the
# database and user that AdminAuth's shipped config.yml names. Safe to run twice.
set -e
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS adminauth;
CREATE USER IF NOT EXISTS 'adminauth'@'localhost' IDENTIFIED BY 'adminauth';
GRANT ALL ON adminauth.* TO 'adminauth'@'localhost';"
