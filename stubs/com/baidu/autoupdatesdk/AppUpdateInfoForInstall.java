// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.AppUpdateInfoForInstall): only what the
// app calls (the type of the callback's second argument; the stand-in always hands null).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
