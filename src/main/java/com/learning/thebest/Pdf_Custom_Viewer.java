package com.learning.thebest;

import android.content.Intent;

/**
 * Study material PDF: shown as AnswerKey_View shows it; back reopens the study material list.
 */
public class Pdf_Custom_Viewer extends AnswerKey_View {

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, OnlineVideoPdfActivity.class);
        intent.putExtra("str", "p");
        startActivity(intent);
        finish();
    }
}
