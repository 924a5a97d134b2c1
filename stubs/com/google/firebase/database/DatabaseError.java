// Stand-in for Firebase Realtime Database DatabaseError (what a failed read reports).
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError(String message) {
    }
}
