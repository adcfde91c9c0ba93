package com.velterex.dragdroppuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.velterex.greenfoot.Kertas;

/**
 * Runs the game: shows the Kertas, keeps the puzzle number and the total score, and answers
 * Latar's NEXT and QUIT.
 */
public class MainActivity extends Activity
{
    private static final int LASTLEVEL = 12;
    private Kertas kertas;
    private int level = 0;
    private int totalscore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Kertas comes first: Latar loads its background through the Kertas' context.
        kertas = new Kertas(this);
        setContentView(kertas);
        // The world keeps its width of 720 and takes the screen's proportion, so it fills the view.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Latar.HEIGHTSCREEN = Latar.WIDTHSCREEN*metrics.heightPixels/metrics.widthPixels;
        startLevel();
    }

    private void startLevel()
    {
        Latar latar = new Latar(){
            public void onPlayAgain()
            {
                if(level<LASTLEVEL){
                    level++;
                    startLevel();
                }
                else{
                    int solved = totalscore/100;
                    addGameOver(""+totalscore,solved+"/13");
                    addGrade(grade(solved));
                }
            }
            public void onExit()
            {
                finish();
            }
            public void addTotalScore(int total)
            {
                totalscore = total;
            }
        };
        kertas.setWorld(latar);
        latar.prepare(level,totalscore);
    }

    /**
     * A for all 13 solved, B for 10 or more, C for 7 or more, D for 4 or more, E below.
     */
    static String grade(int solved)
    {
        if(solved>=13) return "A";
        if(solved>=10) return "B";
        if(solved>=7) return "C";
        if(solved>=4) return "D";
        return "E";
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        kertas.resume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        kertas.pause();
    }
}
