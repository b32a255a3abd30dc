package com.sg.garrobex.entity;

/**
 * Marker of the client entities. Each one has a public (String) constructor that parses the
 * "$"-separated toString of the com.sg.db.entity class of the same simple name; HttpClient and
 * FileClient create them through that constructor.
 */
public interface Entity {
}
