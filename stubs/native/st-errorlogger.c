/* Stand-in for the native cocos2d-x game (libst-errorlogger.so): not the game. Each JNI method of
 * ZCActivity and PlaygapWrapper prints one line naming the call and its arguments, so what the
 * game receives can be read; the few that answer give the plain default of a game with sound on. */
#include <jni.h>
#include <stdio.h>

#define ZC(name) JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_##name
#define PG(name) JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_PlaygapWrapper_##name

static const char *B(jboolean b) { return b ? "true" : "false"; }

/* Prints the format with up to three strings; a null jstring prints as null. */
static void say(JNIEnv *env, const char *fmt, jstring a, jstring b, jstring c, long long n1, long long n2)
{
    jstring s[3] = {a, b, c};
    const char *t[3] = {"null", "null", "null"};
    for (int i = 0; i < 3; i++)
        if (s[i]) t[i] = (*env)->GetStringUTFChars(env, s[i], NULL);
    printf(fmt, t[0], t[1], t[2], n1, n2);
    printf("\n");
    fflush(stdout);
    for (int i = 0; i < 3; i++)
        if (s[i]) (*env)->ReleaseStringUTFChars(env, s[i], t[i]);
}

static void line(const char *text) { printf("%s\n", text); fflush(stdout); }

JNIEXPORT jstring JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_getApplicationKey(JNIEnv *env, jobject o)
{ line("native getApplicationKey()"); return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_isSoundsEnabled(JNIEnv *env, jobject o)
{ line("native isSoundsEnabled() -> true"); return JNI_TRUE; }

ZC(initActivity)(JNIEnv *env, jobject o) { line("native initActivity()"); }
ZC(VLOG)(JNIEnv *env, jobject o, jstring m) { say(env, "native VLOG(%s)", m, 0, 0, 0, 0); }
ZC(nativeCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native nativeCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(nativeCallbackBool)(JNIEnv *env, jobject o, jboolean v, jlong cb) { printf("native nativeCallbackBool(%s, %lld)\n", B(v), (long long)cb); fflush(stdout); }
JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_nativeGoogleFlowFinished(JNIEnv *env, jclass c, jboolean s)
{ printf("native nativeGoogleFlowFinished(%s)\n", B(s)); fflush(stdout); }
ZC(connectionResult)(JNIEnv *env, jobject o, jboolean s, jstring e, jlong cb)
{ say(env, s ? "native connectionResult(true, %1$s, %4$lld)" : "native connectionResult(false, %1$s, %4$lld)", e, 0, 0, cb, 0); }

ZC(queryResult)(JNIEnv *env, jobject o, jboolean s, jobjectArray products, jstring e, jlong cb)
{
    printf("native queryResult(%s, [", B(s));
    jsize n = products ? (*env)->GetArrayLength(env, products) : 0;
    for (jsize i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, products, i);
        jclass pc = (*env)->GetObjectClass(env, p);
        jstring id = (jstring)(*env)->GetObjectField(env, p, (*env)->GetFieldID(env, pc, "productId", "Ljava/lang/String;"));
        const char *t = id ? (*env)->GetStringUTFChars(env, id, NULL) : "null";
        printf(i ? ", %s" : "%s", t);
        if (id) (*env)->ReleaseStringUTFChars(env, id, t);
    }
    printf("], ");
    say(env, "%1$s, %4$lld)", e, 0, 0, cb, 0);
}

ZC(purchaseResult)(JNIEnv *env, jobject o, jboolean s, jboolean net, jstring order, jstring receipt, jlong cb)
{
    printf("native purchaseResult(%s, %s, ", B(s), B(net));
    say(env, "%1$s, %2$s, %4$lld)", order, receipt, 0, cb, 0);
}
ZC(dialogResult)(JNIEnv *env, jobject o, jint b, jlong cb) { printf("native dialogResult(%d, %lld)\n", (int)b, (long long)cb); fflush(stdout); }
ZC(submitScoreResult)(JNIEnv *env, jobject o, jboolean s, jlong cb) { printf("native submitScoreResult(%s, %lld)\n", B(s), (long long)cb); fflush(stdout); }
ZC(loadSnapshotCallback)(JNIEnv *env, jobject o, jboolean s, jbyteArray data, jlong cb)
{
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    printf("native loadSnapshotCallback(%s, %d bytes, %lld)\n", B(s), (int)n, (long long)cb); fflush(stdout);
}
ZC(unlockResult)(JNIEnv *env, jobject o, jboolean s, jlong id) { printf("native unlockResult(%s, %lld)\n", B(s), (long long)id); fflush(stdout); }
ZC(getPlayerScoreResult)(JNIEnv *env, jobject o, jlong score, jlong cb) { printf("native getPlayerScoreResult(%lld, %lld)\n", (long long)score, (long long)cb); fflush(stdout); }
ZC(AppLovinCallback)(JNIEnv *env, jobject o, jboolean s, jboolean r, jlong id) { printf("native AppLovinCallback(%s, %s, %lld)\n", B(s), B(r), (long long)id); fflush(stdout); }
ZC(fbShareSuccessCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native fbShareSuccessCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(fbLoginCallback)(JNIEnv *env, jobject o, jboolean s, jobject user, jlong cb) { printf("native fbLoginCallback(%s, %s, %lld)\n", B(s), user ? "user" : "null", (long long)cb); fflush(stdout); }
ZC(fbBestScoreCallback)(JNIEnv *env, jobject o, jlong score, jlong cb) { printf("native fbBestScoreCallback(%lld, %lld)\n", (long long)score, (long long)cb); fflush(stdout); }
ZC(fbScoreFetchCallback)(JNIEnv *env, jobject o, jboolean s, jobjectArray data, jlong cb)
{
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    printf("native fbScoreFetchCallback(%s, %d scores, %lld)\n", B(s), (int)n, (long long)cb); fflush(stdout);
}
ZC(dispatchNativeEvent)(JNIEnv *env, jobject o, jstring name) { say(env, "native dispatchNativeEvent(%s)", name, 0, 0, 0, 0); }
ZC(tapJoyConnectCloseCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native tapJoyConnectCloseCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(tapJoyConnectFailureCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native tapJoyConnectFailureCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(tapJoyConnectSuccessCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native tapJoyConnectSuccessCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(tapJoyCurrencyCallback)(JNIEnv *env, jobject o, jlong amount, jlong cb) { printf("native tapJoyCurrencyCallback(%lld, %lld)\n", (long long)amount, (long long)cb); fflush(stdout); }
ZC(invokeConsentCallback)(JNIEnv *env, jobject o, jlong cb) { printf("native invokeConsentCallback(%lld)\n", (long long)cb); fflush(stdout); }
ZC(signInResult)(JNIEnv *env, jobject o, jboolean e, jstring player, jlong cb)
{ say(env, e ? "native signInResult(true, %1$s, %4$lld)" : "native signInResult(false, %1$s, %4$lld)", player, 0, 0, cb, 0); }
ZC(preloadDictionaryCallback)(JNIEnv *env, jobject o, jboolean s, jstring data, jlong cb)
{ say(env, s ? "native preloadDictionaryCallback(true, %1$s, %4$lld)" : "native preloadDictionaryCallback(false, %1$s, %4$lld)", data, 0, 0, cb, 0); }

PG(nativeOnInterstitialClosed)(JNIEnv *env, jobject o) { line("native nativeOnInterstitialClosed()"); }
PG(nativeOnInterstitialShown)(JNIEnv *env, jobject o) { line("native nativeOnInterstitialShown()"); }
PG(nativeOnInterstitialError)(JNIEnv *env, jobject o, jstring m) { say(env, "native nativeOnInterstitialError(%s)", m, 0, 0, 0, 0); }
PG(nativeOnRewardedAdClosed)(JNIEnv *env, jobject o) { line("native nativeOnRewardedAdClosed()"); }
PG(nativeOnRewardedAdShown)(JNIEnv *env, jobject o) { line("native nativeOnRewardedAdShown()"); }
PG(nativeOnRewardedAdError)(JNIEnv *env, jobject o, jstring m) { say(env, "native nativeOnRewardedAdError(%s)", m, 0, 0, 0, 0); }
PG(nativeOnPurchaseSuccess)(JNIEnv *env, jobject o, jstring id, jstring info, jstring token)
{ say(env, "native nativeOnPurchaseSuccess(%s, %s, %s)", id, info, token, 0, 0); }
PG(nativeOnPurchaseFailure)(JNIEnv *env, jobject o, jstring id, jstring info, jstring token)
{ say(env, "native nativeOnPurchaseFailure(%s, %s, %s)", id, info, token, 0, 0); }
