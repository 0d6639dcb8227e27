/* Stand-in for the native cocos2d-x game (libst-errorlogger.so): not the game. Each JNI method of
 * ZCActivity and PlaygapWrapper prints one line naming the call and its arguments, so what the
 * game receives can be read; the few that answer give the plain default of a game with sound on.
 * Where the environment names a file in ST_NATIVE_LOG, each line is appended there too. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define ZC(name) JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_##name
#define PG(name) JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_PlaygapWrapper_##name

/* One line a thread: the game's calls come from the UI thread and from worker threads. */
static __thread char buf[8192];
static __thread int len;

static const char *B(jboolean b) { return b ? "true" : "false"; }

/* Adds to the line being built. */
static void add(const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    if (len < (int)sizeof buf)
        len += vsnprintf(buf + len, sizeof buf - len, fmt, ap);
    va_end(ap);
}

/* Ends the line: standard output, and the log file when one is named. */
static void end(void)
{
    if (len >= (int)sizeof buf) len = sizeof buf - 1;
    printf("%s\n", buf);
    fflush(stdout);
    const char *path = getenv("ST_NATIVE_LOG");
    FILE *f = path ? fopen(path, "a") : NULL;
    if (f) { fprintf(f, "%s\n", buf); fclose(f); }
    len = 0;
}

/* Adds the format with up to three strings; a null jstring prints as null. */
static void say(JNIEnv *env, const char *fmt, jstring a, jstring b, jstring c, long long n1, long long n2)
{
    jstring s[3] = {a, b, c};
    const char *t[3] = {"null", "null", "null"};
    for (int i = 0; i < 3; i++)
        if (s[i]) t[i] = (*env)->GetStringUTFChars(env, s[i], NULL);
    add(fmt, t[0], t[1], t[2], n1, n2);
    for (int i = 0; i < 3; i++)
        if (s[i]) (*env)->ReleaseStringUTFChars(env, s[i], t[i]);
}

static void line(const char *text) { add("%s", text); end(); }

JNIEXPORT jstring JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_getApplicationKey(JNIEnv *env, jobject o)
{ line("native getApplicationKey()"); return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_isSoundsEnabled(JNIEnv *env, jobject o)
{ line("native isSoundsEnabled() -> true"); return JNI_TRUE; }

ZC(initActivity)(JNIEnv *env, jobject o) { line("native initActivity()"); }
ZC(VLOG)(JNIEnv *env, jobject o, jstring m) { say(env, "native VLOG(%s)", m, 0, 0, 0, 0); end(); }
ZC(nativeCallback)(JNIEnv *env, jobject o, jlong cb) { add("native nativeCallback(%lld)", (long long)cb); end(); }
ZC(nativeCallbackBool)(JNIEnv *env, jobject o, jboolean v, jlong cb) { add("native nativeCallbackBool(%s, %lld)", B(v), (long long)cb); end(); }
JNIEXPORT void JNICALL Java_fi_obvilio_zombiecatchers_ZCActivity_nativeGoogleFlowFinished(JNIEnv *env, jclass c, jboolean s)
{ add("native nativeGoogleFlowFinished(%s)", B(s)); end(); }
ZC(connectionResult)(JNIEnv *env, jobject o, jboolean s, jstring e, jlong cb)
{ say(env, s ? "native connectionResult(true, %1$s, %4$lld)" : "native connectionResult(false, %1$s, %4$lld)", e, 0, 0, cb, 0); end(); }

ZC(queryResult)(JNIEnv *env, jobject o, jboolean s, jobjectArray products, jstring e, jlong cb)
{
    add("native queryResult(%s, [", B(s));
    jsize n = products ? (*env)->GetArrayLength(env, products) : 0;
    for (jsize i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, products, i);
        jclass pc = (*env)->GetObjectClass(env, p);
        jstring id = (jstring)(*env)->GetObjectField(env, p, (*env)->GetFieldID(env, pc, "productId", "Ljava/lang/String;"));
        const char *t = id ? (*env)->GetStringUTFChars(env, id, NULL) : "null";
        add(i ? ", %s" : "%s", t);
        if (id) (*env)->ReleaseStringUTFChars(env, id, t);
    }
    add("], ");
    say(env, "%1$s, %4$lld)", e, 0, 0, cb, 0); end();
}

ZC(purchaseResult)(JNIEnv *env, jobject o, jboolean s, jboolean net, jstring order, jstring receipt, jlong cb)
{
    add("native purchaseResult(%s, %s, ", B(s), B(net));
    say(env, "%1$s, %2$s, %4$lld)", order, receipt, 0, cb, 0); end();
}
ZC(dialogResult)(JNIEnv *env, jobject o, jint b, jlong cb) { add("native dialogResult(%d, %lld)", (int)b, (long long)cb); end(); }
ZC(submitScoreResult)(JNIEnv *env, jobject o, jboolean s, jlong cb) { add("native submitScoreResult(%s, %lld)", B(s), (long long)cb); end(); }
ZC(loadSnapshotCallback)(JNIEnv *env, jobject o, jboolean s, jbyteArray data, jlong cb)
{
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    add("native loadSnapshotCallback(%s, %d bytes:", B(s), (int)n);
    jbyte *b = data ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    for (jsize i = 0; i < n && i < 64; i++) add(" %02x", (unsigned char)b[i]);
    if (b) (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    add(", %lld)", (long long)cb); end();
}
ZC(unlockResult)(JNIEnv *env, jobject o, jboolean s, jlong cb) { add("native unlockResult(%s, %lld)", B(s), (long long)cb); end(); }
ZC(getPlayerScoreResult)(JNIEnv *env, jobject o, jlong score, jlong cb) { add("native getPlayerScoreResult(%lld, %lld)", (long long)score, (long long)cb); end(); }
ZC(AppLovinCallback)(JNIEnv *env, jobject o, jboolean s, jboolean r, jlong id) { add("native AppLovinCallback(%s, %s, %lld)", B(s), B(r), (long long)id); end(); }
ZC(fbShareSuccessCallback)(JNIEnv *env, jobject o, jlong cb) { add("native fbShareSuccessCallback(%lld)", (long long)cb); end(); }
ZC(fbLoginCallback)(JNIEnv *env, jobject o, jboolean s, jobject user, jlong cb) { add("native fbLoginCallback(%s, %s, %lld)", B(s), user ? "user" : "null", (long long)cb); end(); }
ZC(fbBestScoreCallback)(JNIEnv *env, jobject o, jlong score, jlong cb) { add("native fbBestScoreCallback(%lld, %lld)", (long long)score, (long long)cb); end(); }
ZC(fbScoreFetchCallback)(JNIEnv *env, jobject o, jboolean s, jobjectArray data, jlong cb)
{
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    add("native fbScoreFetchCallback(%s, %d scores, %lld)", B(s), (int)n, (long long)cb); end();
}
ZC(dispatchNativeEvent)(JNIEnv *env, jobject o, jstring name) { say(env, "native dispatchNativeEvent(%s)", name, 0, 0, 0, 0); end(); }
ZC(tapJoyConnectCloseCallback)(JNIEnv *env, jobject o, jlong cb) { add("native tapJoyConnectCloseCallback(%lld)", (long long)cb); end(); }
ZC(tapJoyConnectFailureCallback)(JNIEnv *env, jobject o, jlong cb) { add("native tapJoyConnectFailureCallback(%lld)", (long long)cb); end(); }
ZC(tapJoyConnectSuccessCallback)(JNIEnv *env, jobject o, jlong cb) { add("native tapJoyConnectSuccessCallback(%lld)", (long long)cb); end(); }
ZC(tapJoyCurrencyCallback)(JNIEnv *env, jobject o, jlong amount, jlong cb) { add("native tapJoyCurrencyCallback(%lld, %lld)", (long long)amount, (long long)cb); end(); }
ZC(invokeConsentCallback)(JNIEnv *env, jobject o, jlong cb) { add("native invokeConsentCallback(%lld)", (long long)cb); end(); }
ZC(signInResult)(JNIEnv *env, jobject o, jboolean s, jstring player, jlong cb)
{ say(env, s ? "native signInResult(true, %1$s, %4$lld)" : "native signInResult(false, %1$s, %4$lld)", player, 0, 0, cb, 0); end(); }
ZC(preloadDictionaryCallback)(JNIEnv *env, jobject o, jboolean s, jstring data, jlong cb)
{ say(env, s ? "native preloadDictionaryCallback(true, %1$s, %4$lld)" : "native preloadDictionaryCallback(false, %1$s, %4$lld)", data, 0, 0, cb, 0); end(); }

PG(nativeOnInterstitialClosed)(JNIEnv *env, jobject o) { line("native nativeOnInterstitialClosed()"); }
PG(nativeOnInterstitialShown)(JNIEnv *env, jobject o) { line("native nativeOnInterstitialShown()"); }
PG(nativeOnInterstitialError)(JNIEnv *env, jobject o, jstring m) { say(env, "native nativeOnInterstitialError(%s)", m, 0, 0, 0, 0); end(); }
PG(nativeOnRewardedAdClosed)(JNIEnv *env, jobject o) { line("native nativeOnRewardedAdClosed()"); }
PG(nativeOnRewardedAdShown)(JNIEnv *env, jobject o) { line("native nativeOnRewardedAdShown()"); }
PG(nativeOnRewardedAdError)(JNIEnv *env, jobject o, jstring m) { say(env, "native nativeOnRewardedAdError(%s)", m, 0, 0, 0, 0); end(); }
PG(nativeOnPurchaseSuccess)(JNIEnv *env, jobject o, jstring id, jstring info, jstring token)
{ say(env, "native nativeOnPurchaseSuccess(%s, %s, %s)", id, info, token, 0, 0); end(); }
PG(nativeOnPurchaseFailure)(JNIEnv *env, jobject o, jstring id, jstring info, jstring token)
{ say(env, "native nativeOnPurchaseFailure(%s, %s, %s)", id, info, token, 0, 0); end(); }
