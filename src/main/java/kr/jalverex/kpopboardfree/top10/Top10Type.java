/*
 * Holds a rank, title and name as three package-visible strings, set only by the constructor.
 */
package kr.jalverex.kpopboardfree.top10;

public class Top10Type {
    String rank, title, name;

    public Top10Type(String rank, String title, String name) {
        this.rank = rank;
        this.title = title;
        this.name = name;
    }
}
