/*
 * Two-valued selector with constants LAN_1 and LAN_2.
 */
package app.english.italian;

enum LanguageSelection {
    LAN_1,LAN_2
}
