/*
 * Stand-in for the native search engine chu210 (Player.runComputer).
 * It is not the engine: it hands the search to the project's own Java
 * Evaluator, searching Player's thisBoard from its previousMove for its colour
 * to its ply, and returns a ComputerResult built from that search. It keeps no
 * transposition table, so those counters are 0.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_Player_runComputer(JNIEnv *env, jobject player)
{
	jclass playerClass = (*env)->GetObjectClass(env, player);
	jobject board = (*env)->GetObjectField(env, player,
		(*env)->GetFieldID(env, playerClass, "thisBoard", "LBoard;"));
	jobject previous = (*env)->GetObjectField(env, player,
		(*env)->GetFieldID(env, playerClass, "previousMove", "LMove;"));
	jboolean colour = (*env)->GetBooleanField(env, player,
		(*env)->GetFieldID(env, playerClass, "colour", "Z"));
	jint ply = (*env)->GetIntField(env, player,
		(*env)->GetFieldID(env, playerClass, "ply", "I"));

	jclass generatedClass = (*env)->FindClass(env, "GeneratedMove");
	jobject first = (*env)->NewObject(env, generatedClass,
		(*env)->GetMethodID(env, generatedClass, "<init>", "(LMove;I)V"), previous, (jint) -1000000);

	jclass evaluatorClass = (*env)->FindClass(env, "Evaluator");
	jobject evaluator = (*env)->NewObject(env, evaluatorClass,
		(*env)->GetMethodID(env, evaluatorClass, "<init>", "(LGeneratedMove;LBoard;ZIZ)V"),
		first, board, colour, ply, JNI_FALSE);
	jint score = (*env)->CallIntMethod(env, evaluator,
		(*env)->GetMethodID(env, evaluatorClass, "search", "(IIZZIILGeneratedMove;)I"),
		(jint) 0, ply, JNI_FALSE, JNI_FALSE, (jint) -1000000, (jint) 1000000, first);
	if ((*env)->ExceptionCheck(env)) {
		return NULL;
	}

	jobject best = (*env)->GetObjectField(env, evaluator,
		(*env)->GetFieldID(env, evaluatorClass, "bestMove", "LMove;"));
	jint count = (*env)->GetIntField(env, evaluator,
		(*env)->GetFieldID(env, evaluatorClass, "count", "I"));

	if (best != NULL) {
		jclass moveClass = (*env)->FindClass(env, "Move");
		jobject notation = (*env)->CallObjectMethod(env, best,
			(*env)->GetMethodID(env, moveClass, "notate", "()Ljava/lang/String;"));
		jobjectArray continuation = (*env)->NewObjectArray(env, 1,
			(*env)->FindClass(env, "java/lang/String"), notation);
		(*env)->SetObjectField(env, player,
			(*env)->GetFieldID(env, playerClass, "principalContinuation", "[Ljava/lang/String;"), continuation);
	}

	jclass resultClass = (*env)->FindClass(env, "ComputerResult");
	return (*env)->NewObject(env, resultClass,
		(*env)->GetMethodID(env, resultClass, "<init>", "(IIIIIIIIIIIIILMove;)V"),
		score, count, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ply, best);
}
