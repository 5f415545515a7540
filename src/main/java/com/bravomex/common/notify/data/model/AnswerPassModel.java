/*
 * Holds the notice type of an answer-pass prompt as one integer field.
 */
package com.bravomex.common.notify.data.model;

/**
 * 回答通过提示
 */
public class AnswerPassModel {
    public int noticeType;
}
