package com.obnonia.shikshya.model.homework;

/**
 * The subjectDetails object of a homework. No field of it is read yet.
 */
public class HomeworkSubjectDetails {
}
