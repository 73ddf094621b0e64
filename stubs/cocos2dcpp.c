/* Stand-in for libcocos2dcpp, the game's native side: each callback from KongHong is logged through android.util.Log. */
#include <jni.h>

static void report(JNIEnv *env, const char *text, jstring detail)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring message = (*env)->NewStringUTF(env, text);
	if (detail != NULL)
	{
		jmethodID concat = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, message), "concat", "(Ljava/lang/String;)Ljava/lang/String;");
		message = (*env)->CallObjectMethod(env, message, concat, detail);
	}
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), message);
}

JNIEXPORT void JNICALL Java_com_game_hk_KongHong_paymentCallback(JNIEnv *env, jobject self, jstring signCode)
{
	report(env, "paymentCallback: ", signCode);
}

JNIEXPORT void JNICALL Java_com_game_hk_KongHong_videoCallback(JNIEnv *env, jobject self)
{
	report(env, "videoCallback", NULL);
}

JNIEXPORT void JNICALL Java_com_game_hk_KongHong_gameendCallback(JNIEnv *env, jobject self)
{
	report(env, "gameendCallback", NULL);
}
