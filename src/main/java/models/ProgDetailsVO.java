package models;

/**
 * One topic of a programming type, as Utility lists them.
 */
public class ProgDetailsVO {
}
