package com.d.a.a;

/**
 * Stand-in for a rating-dialog library's form callback, written from its callers: receives the
 * stars given and the feedback text when the prompt is sent.
 */
public interface c_2 {
    void a(float grade, String text);
}
