/* Stand-in for the native library MobileUtility (JNI of com.dalsabex.mobileutility.MobileUtility): AES, RSA, the
 * device QR text and the password level, done by handing on to the JDK through JNI.
 * AES-CBC text: Base64(IV(16, random) || AES-128/CBC/PKCS5(UTF-8 text)), key = first 16 bytes of SHA-256(UTF-8 key).
 * AES-ECB: PKCS5 padding. RSA: 2048-bit pair, publicKey X.509 DER, privateKey PKCS#8 DER; encryptType 0 = PKCS#1 v1.5,
 * 1 = OAEP (SHA-1). QR text: "MUQR1" then per device ";name,regType,address,port,domain,user,password" with the
 * strings as Base64 of UTF-8. Failures (Java exceptions) are cleared and give null ("" for AES-CBC). */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

#define UTIL(name) Java_com_dalsabex_mobileutility_MobileUtility_##name

/* Calls method name of object o, or the static method (or constructor "<init>") of class cls; does nothing and
 * gives 0 when a Java exception is pending or o is null. */
static jvalue jcall(JNIEnv *e, const char *cls, jobject o, const char *name, const char *sig, ...)
{
    jvalue r;
    va_list a;
    jclass c;
    jmethodID m;
    char t = strchr(sig, ')')[1];
    int ctor = !strcmp(name, "<init>");

    r.j = 0;
    if ((*e)->ExceptionCheck(e) || (!cls && !o))
        return r;
    c = cls ? (*e)->FindClass(e, cls) : (*e)->GetObjectClass(e, o);
    if (!c)
        return r;
    m = cls && !ctor ? (*e)->GetStaticMethodID(e, c, name, sig) : (*e)->GetMethodID(e, c, name, sig);
    if (m) {
        va_start(a, sig);
        if (ctor)
            r.l = (*e)->NewObjectV(e, c, m, a);
        else if (cls && t == 'V')
            (*e)->CallStaticVoidMethodV(e, c, m, a);
        else if (cls && t == 'I')
            r.i = (*e)->CallStaticIntMethodV(e, c, m, a);
        else if (cls)
            r.l = (*e)->CallStaticObjectMethodV(e, c, m, a);
        else if (t == 'V')
            (*e)->CallVoidMethodV(e, o, m, a);
        else if (t == 'I')
            r.i = (*e)->CallIntMethodV(e, o, m, a);
        else if (t == 'Z')
            r.z = (*e)->CallBooleanMethodV(e, o, m, a);
        else
            r.l = (*e)->CallObjectMethodV(e, o, m, a);
        va_end(a);
    }
    (*e)->DeleteLocalRef(e, c);
    return r;
}

/* Clears a pending Java exception: gives r, or null if there was one. */
static jobject done(JNIEnv *e, jobject r)
{
    if (!(*e)->ExceptionCheck(e))
        return r;
    (*e)->ExceptionClear(e);
    return NULL;
}

static jstring str(JNIEnv *e, const char *s)
{
    return (*e)->ExceptionCheck(e) ? NULL : (*e)->NewStringUTF(e, s);
}

static jobject utf8(JNIEnv *e, jobject s)
{
    return jcall(e, 0, s, "getBytes", "(Ljava/lang/String;)[B", str(e, "UTF-8")).l;
}

static jobject text(JNIEnv *e, jobject bytes)
{
    return jcall(e, "java/lang/String", 0, "<init>", "([BLjava/lang/String;)V", bytes, str(e, "UTF-8")).l;
}

static jobject b64enc(JNIEnv *e, jobject bytes)
{
    jobject b = jcall(e, "java/util/Base64", 0, "getEncoder", "()Ljava/util/Base64$Encoder;").l;
    return jcall(e, 0, b, "encodeToString", "([B)Ljava/lang/String;", bytes).l;
}

static jobject b64dec(JNIEnv *e, jobject s)
{
    jobject b = jcall(e, "java/util/Base64", 0, "getDecoder", "()Ljava/util/Base64$Decoder;").l;
    return jcall(e, 0, b, "decode", "(Ljava/lang/String;)[B", s).l;
}

static jobject cipher(JNIEnv *e, const char *alg, jint mode, jobject key, jobject spec)
{
    jobject c = jcall(e, "javax/crypto/Cipher", 0, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;",
                      str(e, alg)).l;
    if (spec)
        jcall(e, 0, c, "init", "(ILjava/security/Key;Ljava/security/spec/AlgorithmParameterSpec;)V", mode, key, spec);
    else
        jcall(e, 0, c, "init", "(ILjava/security/Key;)V", mode, key);
    return c;
}

/* AES-128 key: the first 16 bytes of SHA-256 of the key string. */
static jobject cbc_key(JNIEnv *e, jstring key)
{
    jobject md = jcall(e, "java/security/MessageDigest", 0, "getInstance",
                       "(Ljava/lang/String;)Ljava/security/MessageDigest;", str(e, "SHA-256")).l;
    jobject d = jcall(e, 0, md, "digest", "([B)[B", utf8(e, key)).l;
    return jcall(e, "javax/crypto/spec/SecretKeySpec", 0, "<init>", "([BIILjava/lang/String;)V", d, 0, 16,
                 str(e, "AES")).l;
}

static jstring or_empty(JNIEnv *e, jobject s)
{
    s = done(e, s);
    return s ? s : (*e)->NewStringUTF(e, "");
}

JNIEXPORT jstring JNICALL UTIL(AES_1CBC_1Encrypt)(JNIEnv *e, jobject self, jstring in, jstring key)
{
    static const char *copy = "(Ljava/lang/Object;ILjava/lang/Object;II)V";
    jobject c = cipher(e, "AES/CBC/PKCS5Padding", 1, cbc_key(e, key), NULL);
    jobject ct = jcall(e, 0, c, "doFinal", "([B)[B", utf8(e, in)).l;
    jobject iv = jcall(e, 0, c, "getIV", "()[B").l;
    jsize n;
    jbyteArray out;

    if (!done(e, ct))
        return (*e)->NewStringUTF(e, "");
    n = (*e)->GetArrayLength(e, ct);
    out = (*e)->NewByteArray(e, 16 + n);
    jcall(e, "java/lang/System", 0, "arraycopy", copy, iv, 0, out, 0, 16);
    jcall(e, "java/lang/System", 0, "arraycopy", copy, ct, 0, out, 16, n);
    return or_empty(e, b64enc(e, out));
}

JNIEXPORT jstring JNICALL UTIL(AES_1CBC_1Decrypt)(JNIEnv *e, jobject self, jstring in, jstring key)
{
    jobject b = b64dec(e, in);
    jobject iv = jcall(e, "javax/crypto/spec/IvParameterSpec", 0, "<init>", "([BII)V", b, 0, 16).l;
    jobject c = cipher(e, "AES/CBC/PKCS5Padding", 2, cbc_key(e, key), iv);

    if (!done(e, c))
        return (*e)->NewStringUTF(e, "");
    return or_empty(e, text(e, jcall(e, 0, c, "doFinal", "([BII)[B", b, 16, (*e)->GetArrayLength(e, b) - 16).l));
}

static jobject ecb(JNIEnv *e, jint mode, jbyteArray in, jint len, jbyteArray key, jint bits)
{
    jobject k = jcall(e, "javax/crypto/spec/SecretKeySpec", 0, "<init>", "([BIILjava/lang/String;)V", key, 0,
                      bits / 8, str(e, "AES")).l;
    jobject c = cipher(e, "AES/ECB/PKCS5Padding", mode, k, NULL);
    return done(e, jcall(e, 0, c, "doFinal", "([BII)[B", in, 0, len).l);
}

JNIEXPORT jbyteArray JNICALL UTIL(AES_1ECB_1Encrypt)(JNIEnv *e, jobject self, jbyteArray in, jint len,
                                                     jbyteArray key, jint bits)
{
    return ecb(e, 1, in, len, key, bits);
}

JNIEXPORT jbyteArray JNICALL UTIL(AES_1ECB_1Decrypt)(JNIEnv *e, jobject self, jbyteArray in, jint len,
                                                     jbyteArray key, jint bits)
{
    return ecb(e, 2, in, len, key, bits);
}

static jfieldID field(JNIEnv *e, jobject o, const char *name)
{
    jclass c = (*e)->GetObjectClass(e, o);
    jfieldID f = (*e)->GetFieldID(e, c, name, "[B");
    (*e)->DeleteLocalRef(e, c);
    return f;
}

JNIEXPORT jobject JNICALL UTIL(RSA_1GenerateKeyPair)(JNIEnv *e, jobject self)
{
    jobject g = jcall(e, "java/security/KeyPairGenerator", 0, "getInstance",
                      "(Ljava/lang/String;)Ljava/security/KeyPairGenerator;", str(e, "RSA")).l;
    jobject kp, pub, pri, r;

    jcall(e, 0, g, "initialize", "(I)V", 2048);
    kp = jcall(e, 0, g, "generateKeyPair", "()Ljava/security/KeyPair;").l;
    pub = jcall(e, 0, jcall(e, 0, kp, "getPublic", "()Ljava/security/PublicKey;").l, "getEncoded", "()[B").l;
    pri = jcall(e, 0, jcall(e, 0, kp, "getPrivate", "()Ljava/security/PrivateKey;").l, "getEncoded", "()[B").l;
    r = done(e, jcall(e, "com/dalsabex/mobileutility/RSAKeyPair", 0, "<init>", "()V").l);
    if (r) {
        (*e)->SetObjectField(e, r, field(e, r, "publicKey"), pub);
        (*e)->SetObjectField(e, r, field(e, r, "privateKey"), pri);
    }
    return done(e, r);
}

/* mode 1: encrypt with the public key, 2: decrypt with the private key. */
static jobject rsa(JNIEnv *e, jint mode, jobject pair, jbyteArray in, jint type)
{
    static const char *pad[] = {"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"};
    jobject kb, spec, kf, k;

    if (!pair || type < 0 || type > 1)
        return NULL;
    kb = done(e, (*e)->GetObjectField(e, pair, field(e, pair, mode == 1 ? "publicKey" : "privateKey")));
    spec = jcall(e, mode == 1 ? "java/security/spec/X509EncodedKeySpec" : "java/security/spec/PKCS8EncodedKeySpec",
                 0, "<init>", "([B)V", kb).l;
    kf = jcall(e, "java/security/KeyFactory", 0, "getInstance", "(Ljava/lang/String;)Ljava/security/KeyFactory;",
               str(e, "RSA")).l;
    k = mode == 1 ? jcall(e, 0, kf, "generatePublic", "(Ljava/security/spec/KeySpec;)Ljava/security/PublicKey;", spec).l
                  : jcall(e, 0, kf, "generatePrivate", "(Ljava/security/spec/KeySpec;)Ljava/security/PrivateKey;", spec).l;
    return done(e, jcall(e, 0, cipher(e, pad[type], mode, k, NULL), "doFinal", "([B)[B", in).l);
}

JNIEXPORT jbyteArray JNICALL UTIL(RSA_1EncryptByPublicKey)(JNIEnv *e, jobject self, jobject pair, jbyteArray in,
                                                           jint type)
{
    return rsa(e, 1, pair, in, type);
}

JNIEXPORT jbyteArray JNICALL UTIL(RSA_1DecryptByPrivateKey)(JNIEnv *e, jobject self, jobject pair, jbyteArray in,
                                                            jint type)
{
    return rsa(e, 2, pair, in, type);
}

#define QR_HEAD "MUQR1"
#define IS_INT(f) ((f) == 1 || (f) == 3)

JNIEXPORT jstring JNICALL UTIL(getDeviceQRString)(JNIEnv *e, jobject self, jobjectArray devs)
{
    static const char *get[] = {"getDeviceName", "getRegType", "getaddress", "getport", "getDomainName",
                                "getUserName", "getPassword"};
    static const char *app_s = "(Ljava/lang/String;)Ljava/lang/StringBuilder;";
    jobject sb = jcall(e, "java/lang/StringBuilder", 0, "<init>", "(Ljava/lang/String;)V", str(e, QR_HEAD)).l;
    jsize i, n = devs ? (*e)->GetArrayLength(e, devs) : 0;
    jobject d, s;
    int f;

    for (i = 0; i < n && !(*e)->ExceptionCheck(e) && !(*e)->PushLocalFrame(e, 64); i++) {
        d = (*e)->GetObjectArrayElement(e, devs, i);
        for (f = 0; f < 7; f++) {
            jcall(e, 0, sb, "append", app_s, str(e, f ? "," : ";"));
            if (IS_INT(f)) {
                jcall(e, 0, sb, "append", "(I)Ljava/lang/StringBuilder;", jcall(e, 0, d, get[f], "()I").i);
            } else {
                s = jcall(e, 0, d, get[f], "()Ljava/lang/String;").l;
                jcall(e, 0, sb, "append", app_s, b64enc(e, utf8(e, s ? s : str(e, ""))));
            }
        }
        (*e)->PopLocalFrame(e, NULL);
    }
    return done(e, jcall(e, 0, sb, "toString", "()Ljava/lang/String;").l);
}

static jobject at(JNIEnv *e, jobjectArray a, jsize i)
{
    return (*e)->ExceptionCheck(e) || !a ? NULL : (*e)->GetObjectArrayElement(e, a, i);
}

static jsize len(JNIEnv *e, jarray a)
{
    return (*e)->ExceptionCheck(e) || !a ? -1 : (*e)->GetArrayLength(e, a);
}

JNIEXPORT jobjectArray JNICALL UTIL(getDeviceList)(JNIEnv *e, jobject self, jstring code)
{
    static const char *split = "(Ljava/lang/String;I)[Ljava/lang/String;";
    jobject parts = jcall(e, 0, code, "split", split, str(e, ";"), -1).l;
    jsize i, n = len(e, parts) - 1;
    jboolean ok = jcall(e, 0, str(e, QR_HEAD), "equals", "(Ljava/lang/Object;)Z", at(e, parts, 0)).z;
    jobject f, v[7], d;
    jobjectArray out = NULL;
    jint num[7];
    jclass qc;
    int k;

    if (!done(e, parts) || !ok)
        return NULL;
    qc = (*e)->FindClass(e, "com/dalsabex/mobileutility/QrDeviceInfo");
    if (qc)
        out = (*e)->NewObjectArray(e, n, qc, NULL);
    for (i = 0; out && i < n && !(*e)->PushLocalFrame(e, 64); i++) {
        f = jcall(e, 0, at(e, parts, i + 1), "split", split, str(e, ","), -1).l;
        if (len(e, f) != 7)
            out = NULL;
        for (k = 0; out && k < 7; k++) {
            v[k] = at(e, f, k);
            if (IS_INT(k))
                num[k] = jcall(e, "java/lang/Integer", 0, "parseInt", "(Ljava/lang/String;)I", v[k]).i;
            else
                v[k] = text(e, b64dec(e, v[k]));
        }
        d = out ? jcall(e, "com/dalsabex/mobileutility/QrDeviceInfo", 0, "<init>",
                        "(Ljava/lang/String;ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                        v[0], num[1], v[2], num[3], v[4], v[5], v[6]).l : NULL;
        if (done(e, d))
            (*e)->SetObjectArrayElement(e, out, i, d);
        else
            out = NULL;
        out = (*e)->PopLocalFrame(e, out);
    }
    return done(e, out);
}

/* 0 to 3: the number of character classes (digit, lower, upper, other) used, at most 3; 0 when shorter than 8
 * or equal to the user id or its reverse. */
JNIEXPORT jint JNICALL UTIL(checkPasswordLevel)(JNIEnv *e, jobject self, jstring pwd, jstring uid)
{
    jsize i, n;
    int cls = 0, same = 1, rev = 1;
    const jchar *p, *u;

    if (!pwd || (n = (*e)->GetStringLength(e, pwd)) < 8)
        return 0;
    p = (*e)->GetStringChars(e, pwd, NULL);
    for (i = 0; i < n; i++)
        cls |= p[i] >= '0' && p[i] <= '9' ? 1 : p[i] >= 'a' && p[i] <= 'z' ? 2 : p[i] >= 'A' && p[i] <= 'Z' ? 4 : 8;
    if (uid && (*e)->GetStringLength(e, uid) == n) {
        u = (*e)->GetStringChars(e, uid, NULL);
        for (i = 0; i < n; i++) {
            same &= p[i] == u[i];
            rev &= p[i] == u[n - 1 - i];
        }
        (*e)->ReleaseStringChars(e, uid, u);
        if (same || rev)
            cls = 0;
    }
    (*e)->ReleaseStringChars(e, pwd, p);
    n = (cls & 1) + (cls >> 1 & 1) + (cls >> 2 & 1) + (cls >> 3 & 1);
    return n > 3 ? 3 : n;
}
