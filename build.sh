#!/bin/sh
set -e
mkdir -p target
aapt package -f -m -J src/main/java -F target/app.apk -M AndroidManifest.xml -S res -I /usr/share/android-framework-res/framework-res.apk
mvn dependency:copy -Dartifact=androidx.test:monitor:1.8.0:aar -DoutputDirectory=target
(cd target; jar xf monitor-1.8.0.aar classes.jar)
mvn test
