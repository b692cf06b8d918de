package com.solrotra.jtx.certification;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
   k = 1,
   mv = {1, 1, 10},
   bv = {1, 0, 2},
   d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u000f\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\bR\u0014\u0010\f\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u0006R\u0014\u0010\u000e\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0006R\u001a\u0010\u0010\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0006\"\u0004\b\u0012\u0010\b\u00a8\u0006\u0013",
   d2 = {"Lcom/solrotra/jtx/certification/Config;", "", "()V", "apiKey", "", "getApiKey", "()Ljava/lang/String;", "setApiKey", "(Ljava/lang/String;)V", "groupID", "getGroupID", "setGroupID", "licenseFileName", "getLicenseFileName", "licenseID", "getLicenseID", "secretKey", "getSecretKey", "setSecretKey", "app_meizuRelease"}
)
public final class Config {
   @NotNull
   private static String apiKey;
   @NotNull
   private static String secretKey;
   @NotNull
   private static String licenseFileName;
   @NotNull
   private static String licenseID;
   @NotNull
   private static String groupID;
   public static final Config instance;

   @NotNull
   public final String getApiKey() {
      return apiKey;
   }

   public final void setApiKey(@NotNull String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      apiKey = value;
   }

   @NotNull
   public final String getSecretKey() {
      return secretKey;
   }

   public final void setSecretKey(@NotNull String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      secretKey = value;
   }

   @NotNull
   public final String getLicenseFileName() {
      return licenseFileName;
   }

   @NotNull
   public final String getLicenseID() {
      return licenseID;
   }

   public final void setGroupID(@NotNull String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      groupID = value;
   }

   @NotNull
   public final String getGroupID() {
      return groupID;
   }

   private Config() {
   }

   static {
      licenseFileName = "sample-face-android";
      licenseID = "idl-license.face-android";
      instance = new Config();
      apiKey = "替换为你的apiKey(ak)";
      secretKey = "替换为你的secretKey(sk)";
      licenseFileName = "sample-face-android";
      licenseID = "idl-license.face-android";
      groupID = "替换为你的人脸组groupID";
   }
}
