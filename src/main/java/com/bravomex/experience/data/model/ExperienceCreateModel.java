/*
 * Result of an add or edit call; ExperiencePresent calls SM2Act.openLinkExpToQuestion when stage
 * is above zero.
 */
package com.bravomex.experience.data.model;

public class ExperienceCreateModel {
    public String experienceId;
    public boolean result;
    public int stage;
}
