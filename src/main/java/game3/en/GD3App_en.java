/*
 * Activity that shows the main layout and passes onCreate, onStart, onStop and onDestroy on to
 * PaymentJoy after calling super; onCreate also starts a PostBehaviorStatusThread with argument 1
 * before the layout is set.
 */
package game3.en;

import android.os.Bundle;

import com.cn.quademex.core.JoyLibActivity;
import com.cn.velnelin.net.PostBehaviorStatusThread;
import com.telrelix.PaymentSdkV2.PaymentJoy;

public class GD3App_en extends JoyLibActivity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        PaymentJoy.onCreate(this);
        
        new PostBehaviorStatusThread(this, 1).start();
		
        setContentView(R.layout.main);
                
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	};
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		PaymentJoy.onStart();
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		
		PaymentJoy.onStop();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
    	PaymentJoy.onDestroy();
    	
    	// Ends the whole process, so no thread started here outlives the activity.
    	System.exit(0);
	};
}
