/*
 * Runs one puzzle round on a 720 by 800 world. prepare picks the level's picture and adds a level
 * label, a score label, a 4x4 grid of empty slots above the centre and sixteen pieces in shuffled
 * cells below it, then parks the two buttons off-screen. checkTerisi sets the flag that makes act
 * slide the buttons in or out, and getJawaban scores the board, updates the total and turns the
 * submit button into a quit button. setToTengah needs prepare to have run first, because it uses
 * the labels, slots and pieces that prepare creates.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

import java.util.Random;

/**
 * Puzzle world: a 4x4 board of slots and shuffled picture pieces.
 */
public class Latar extends World
{

    public static int WIDTHSCREEN = 720;
    public static int HEIGHTSCREEN = 800;
    /**
     * Static, so it outlives a single world; the constructor resets it to 0 for each new Latar.
     */
    public static int AFTERINTERACTION =0;
    public BackFront[]backfront = new BackFront[16];
    public FrontImage[]frontimage = new FrontImage[16];
    private BtnClick btnclick;
    private BtnAnswer btnanswer;
    private Title score,title;
    private boolean ketengah=false;
    private int totalscore=0;
    
    public Latar()
    {
        super(WIDTHSCREEN,HEIGHTSCREEN,1,false);
        AFTERINTERACTION=0;
        setBackground(new GreenfootImage("sand2.jpg"));
        
    }
    /**
     * level selects the picture (0 to 12; any other value sets none here), and sc is the score
     * carried in, which is shown and used as the base of the total.
     */
    public void prepare(int level,int sc)
    {        
        int []sorting = generateSort(16);
        totalscore=sc;
        backfront = new BackFront[16];
        frontimage = new FrontImage[16];
        if(level==0)
            FrontImage.setMainImage("singa.png");
        if(level==1)
            FrontImage.setMainImage("babi.png");
        if(level==2)
            FrontImage.setMainImage("kura.png");
        if(level==3)
            FrontImage.setMainImage("rabbit.png");   
        if(level==4)            
            FrontImage.setMainImage("lion.png");   
        if(level==5)  
            FrontImage.setMainImage("domba.png");          
        if(level==6)  
            FrontImage.setMainImage("udang.png");      
        if(level==7)  
            FrontImage.setMainImage("kucing.png");   
        if(level==8)  
            FrontImage.setMainImage("gajah.png");   
        if(level==9)  
            FrontImage.setMainImage("angsa.png");
        if(level==10)  
            FrontImage.setMainImage("kingkong.png");
        if(level==11)  
            FrontImage.setMainImage("squid.png");    
        if(level==12)  
            FrontImage.setMainImage("rusa.png"); 
         // The label shows the 1-based level out of 13, e.g. level 4 gives "5/13".
         title = new Title((level+1)+"/13");
        score = new Title(""+sc);
        addObject(title,(int)(0.5*getWidth()-150),(int)(0.5*getHeight()-400));
        addObject(score,(int)(0.5*getWidth()+150),(int)(0.5*getHeight()-400));
        
        for(int i=0;i<4;i++){
            for(int j=0;j<4;j++){
                // Slot index is i*4+j, with i the column and j the row. For slot width W, x
                // centres the four columns on 360, and y runs from 400-4W to 400-W, which puts the
                // slots above the centre.
                backfront[i*4+j] = new BackFront(i,j);                
                addObject(backfront[i*4+j],(int)(0.5*getWidth()+(i-1.5)*(backfront[i*4+j].Width)),(int)(0.5*getHeight()+(j-4)*(backfront[i*4+j].Width)));
            }
        }
        
        for(int i=0;i<4;i++){
            for(int j=0;j<4;j++){
                // Pieces are indexed by their own id, not by cell: the piece whose target is
                // column id/4, row id%4 goes to shuffled cell (i,j), with cells W+10 apart
                // starting half a cell below the centre.
                int id=sorting[i*4+j];
                int io=id/4;
                int jo=id%4;
                int d = 10;
                frontimage[id] = new FrontImage(io,jo);
                addObject(frontimage[id],(int)(0.5*getWidth()+(i-1.5)*(BackFront.Width+d)),(int)(0.5*getHeight()+(j+0.5)*(BackFront.Width+d)));
                frontimage[id].positiono();
            }
        }
        int d=-1000;
        btnclick = new BtnClick();
        btnanswer = new BtnAnswer();
        addObject(btnclick,d,10);
        addObject(btnanswer,-d,10);
        
        setToTengah();
    }
    
    public static void setAFTERINTERACTION(int nilai){
        AFTERINTERACTION = nilai;
    }
    
    
    public int getAFTERINTERACTION()
    {
        return AFTERINTERACTION;
    }
    
    public void setToTengah(){
        title.setLocation((int)(0.5*getWidth()-150),(int)(0.5*getHeight()-400));
        score.setLocation((int)(0.5*getWidth()+150),(int)(0.5*getHeight()-400));
        // Draws a new permutation, so each call moves the pieces into fresh cells rather than back
        // to their earlier ones.
        int []sorting = generateSort(16);
        for(int i=0;i<4;i++){
            for(int j=0;j<4;j++){
                backfront[i*4+j].setLocation((int)(0.5*getWidth()+(i-1.5)*(backfront[i*4+j].Width)),(int)(0.5*getHeight()+(j-4)*(backfront[i*4+j].Width)));
                int id=sorting[i*4+j];
                int d = 10;
                frontimage[id].setLocation((int)(0.5*getWidth()+(i-1.5)*(BackFront.Width+d)),(int)(0.5*getHeight()+(j+0.5)*(BackFront.Width+d)));
                frontimage[id].positiono();
            }
        }
        int del = backfront[0].Width;
        // The hidden spots lie one slot width beyond the points act uses when the flag is off
        // (-1080 and 1800), and act then snaps the buttons to those points.
        btnclick.setLocation((int)(-1.5*getWidth()-del),(int)(0.5*getHeight()+del*1));
        btnanswer.setLocation((int)(2.5*getWidth()+del),(int)(0.5*getHeight()+del*1));        
    }
    
    public void updateBorder(){
        for(int i=0;i<backfront.length;i++){
            backfront[i].setGambar();
        }    
    }
    
    public void checkTerisi(){
        boolean isi=true;
        for(int i=0;i<backfront.length;i++){
            if(backfront[i].frontimage==null){
                isi=false;
                break;
            }
        }        
        ketengah=isi;
    }
    
    public void getJawaban(){        
        boolean isi=true;
        int i=0;
        for(i=0;i<backfront.length;i++){
            if(backfront[i].frontimage==null){
                isi=false;
                break;
            }
            // A slot counts as right only when its id equals the id of the piece resting on it;
            // one empty or wrong slot fails the whole board.
            if(backfront[i].getID()!=backfront[i].frontimage.getID()){
                isi=false;
                break;
            }            
        }      
        // The mark is placed at the bottom-right slot's position, x 360+1.5W and y 400-W.
        addObject(new BeriNilai(isi),(int)(getWidth()*0.5+1.5*backfront[0].Width),(int)(getHeight()*0.5-backfront[0].Width));
        if(isi){
            // A correct board adds 100, e.g. 300 becomes 400, and the new total floats up from the
            // score label.
            totalscore+=100;
            speechScore(100);
            score.setGambar(""+totalscore);
            addTotalScore(totalscore);
            addObject(new FlyNilai(""+totalscore),score.getX(),score.getY());
        }
        else{
            speechScore(0);
        }
        // The button is switched whatever the result, so its next click exits instead of checking
        // again.
        btnanswer.setGambar("QUIT");
        btnanswer.setActiono(1);
    }
    
    public void speechScore(int skor)
    {
        
    }
    
    public void act(){
        
        int kec=30;
        if(btnclick!=null&&btnanswer!=null){
            // slide the buttons in once every slot is filled, out otherwise
            if(ketengah){
                // Each act moves a button 30 px toward its target, and a step that passes the
                // target is snapped back on the next act; the buttons come to rest 115 px either
                // side of the centre, at x 245 and 475.
                int po = (int)(getWidth()*0.5-115);
                if(btnclick.getX()<po)
                    btnclick.setLocation(btnclick.getX()+kec,btnclick.getY());
                else
                    btnclick.setLocation(po,btnclick.getY());
                
                po = (int)(getWidth()*0.5+115);
                if(btnanswer.getX()>po)
                    btnanswer.setLocation(btnanswer.getX()-kec,btnanswer.getY());
                else
                    btnanswer.setLocation(po,btnanswer.getY());
            }
            else{
                int po = (int)(-1.5*getWidth());
                if(btnclick.getX()>po)
                    btnclick.setLocation(btnclick.getX()-kec,btnclick.getY());
                else
                    btnclick.setLocation(po,btnclick.getY());
                
                po = (int)(2.5*getWidth());
                if(btnanswer.getX()<po)
                    btnanswer.setLocation(btnanswer.getX()+kec,btnanswer.getY());
                else
                    btnanswer.setLocation(po,btnanswer.getY());
            }
        }
    }
    
    // random permutation of 0..num-1
    private int[] generateSort(int num)
    {
        int[] result = new int[num];
        Random ran = new Random();
        for(int i=0;i<num;i++){
            // A draw that was already used is retried by undoing the i++. For example, with 3
            // values the draws 2, 2, 0, 1 give [2,0,1], and retries grow as fewer unused values
            // remain.
            int kandidat = ran.nextInt(num);
            boolean ketemu = false;
            for(int j=0;j<i;j++){
                if(kandidat==result[j]){
                    ketemu=true;
                    break;
                }
            }
            if(!ketemu)
                result[i]=kandidat;
            else
                i--;
        }        
        return result;
    }
    
    public void onPlayAgain()
    {
        
    }
    public void onExit()
    {
        
    }
    public void addTotalScore(int total)
    {
        
    }
    public void addGrade(String judul)
    {
        // Stamped over the lower right of the game over panel.
        addObject(new BeriGrade(judul),(int)(getWidth()*.5+100),(int)(getHeight()*.5+150));
    }
    public void addGameOver(String judul,String judul1)
    {
        // Both actors are centred at 360,400, and the full-screen overlay is added before the
        // panel.
        addObject(new BackAll(),(int)(getWidth()*.5),(int)(getHeight()*.5));
        addObject(new BeriGameOver(judul,judul1),(int)(getWidth()*.5),(int)(getHeight()*.5));                
    }
}
