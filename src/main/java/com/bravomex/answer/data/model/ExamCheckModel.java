package com.bravomex.answer.data.model;

public class ExamCheckModel {
    /**
     * state : 0(新用户)||1(无需答题)
     * examUrl : 答题入口URL
     */
    public String state;
    public String examUrl;
}
