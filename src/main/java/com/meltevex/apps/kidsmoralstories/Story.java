/*
 * Data for one story as Gson reads it from the story list JSON, matched by field name: id, title,
 * text asset file, image file name and category.
 */
package com.meltevex.apps.kidsmoralstories;

public class Story {
  private int id;
  private String name;
  private String fileName;
  private String imageName;
  private int categoryId;

  public Story(int id, String name, String fileName, String imageName, int categoryId) {
    this.id = id;
    this.name = name;
    this.fileName = fileName;
    this.imageName = imageName;
    this.categoryId = categoryId;
  }

  public int getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getFileName() {
    return this.fileName;
  }

  /**
   * Looks up the drawable on each call; returns 0 if no drawable matches.
   */
  public int getImage() {
    return Utils.getImageIdFromName(imageName);
  }

  public int getCategoryId() {
    return this.categoryId;
  }
}
